/*
 * Points the ORMLite base DAO at MyDocsSection by naming it as the entity class.
 */
package com.evtanor.mobox.data.dao.ormlite;

import com.evtanor.mobox.data.model.my_docs.MyDocsSection;

public class MyDocsSectionDao extends OrmLiteBaseDao<MyDocsSection> {

    @Override
    public Class<MyDocsSection> getObjectType() {
        return MyDocsSection.class;
    }
}

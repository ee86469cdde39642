/*
 * Points the ORMLite base DAO at MarcomSection by naming it as the entity class.
 */
package com.evtanor.mobox.data.dao.ormlite;

import com.evtanor.mobox.data.model.marcom.MarcomSection;

public class MarcomSectionDao extends OrmLiteBaseDao<MarcomSection> {

    @Override
    public Class<MarcomSection> getObjectType() {
        return MarcomSection.class;
    }
}

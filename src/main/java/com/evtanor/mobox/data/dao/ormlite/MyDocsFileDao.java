/*
 * Points the ORMLite base DAO at MyDocsFile as its entity class.
 */
package com.evtanor.mobox.data.dao.ormlite;

import com.evtanor.mobox.data.model.my_docs.MyDocsFile;

public class MyDocsFileDao extends OrmLiteBaseDao<MyDocsFile> {

    @Override
    public Class<MyDocsFile> getObjectType() {
        return MyDocsFile.class;
    }
}

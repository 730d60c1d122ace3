package com.briviro.onn.models.blocks;

import com.briviro.onn.models.other.DataSourcePath;

import java.util.ArrayList;

/**
 * Base of the list blocks: rows come from the data source ("/source/table") named by dataSource.
 */
public abstract class ListBlockBase extends Block {
    /**
     * The expanded dataSource path; all its parts are null when it is unset.
     */
    public DataSourcePath getDataSource() {
        return new DataSourcePath(expandKey(ATTR_DATA_SOURCE));
    }

    /**
     * Adds the raw dataSource value, when set, after the inherited paths, so the rows load with the
     * block.
     */
    @Override
    public ArrayList<String> getDataSourcePaths() {
        ArrayList<String> dataSourcePaths = super.getDataSourcePaths();
        String dataSourcePath = mAttributesMap.get(ATTR_DATA_SOURCE);
        if (dataSourcePath != null && dataSourcePath.trim().length() > 0) {
            dataSourcePaths.add(dataSourcePath);
        }
        return dataSourcePaths;
    }
}

package com.brabeza.view;

import com.brabeza.steelj.SteelJFile;

/**
 * The open project file as the main window searches it (MainFrame.database, null while no file is open).
 */
public class ProjectDatabase {

    private final SteelJFile file;

    private final SearchManager searchManager = new SearchManager();

    public ProjectDatabase(SteelJFile file) {
        this.file = file;
    }

    public SteelJFile getFile() {
        return file;
    }

    public SearchManager getSearchManager() {
        return searchManager;
    }
}

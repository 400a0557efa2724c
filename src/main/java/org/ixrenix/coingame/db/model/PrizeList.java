package org.ixrenix.coingame.db.model;

import java.util.List;

public class PrizeList {


    /**
     * A prize record whose fields are set only in the constructor. Code has no getter, so only
     * name, label and value can be read.
     */
    public static class Entry {
        private int code;
        private String name;
        private String label;
        private String value;

        public Entry(int code, String name, String label, String value) {
            this.code = code;
            this.name = name;
            this.label = label;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        public String getName() {
            return name;
        }
    }

    public List<Entry> getEntries(){
        throw null;
    }

    public boolean addEntry(Entry entry){
        throw null;
    }

}

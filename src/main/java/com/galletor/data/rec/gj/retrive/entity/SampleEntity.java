/*
 * Holds a list of Sample items with a separate total. Each Sample is a flat record of text, an
 * image link and package fields.
 */
package com.galletor.data.rec.gj.retrive.entity;

import java.util.List;

public class SampleEntity {

    public List<Sample> list;

    public int total;

    public List<Sample> getList() {
        return list;
    }

    public void setList(List<Sample> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested, so a Sample can be created on its own with new SampleEntity.Sample().
     */
    public static class Sample {

        public String content;

        public String createTime;

        public int pkgId;

        public String pkgChannel;

        public String title;

        public int deviceOs;

        public String imgUrl;

        public int id;
    }
}

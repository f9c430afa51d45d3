/*
 * Response bean for a nested key/value tree: a top-level action plus a NodeBean whose list of
 * NodesBean entries carries the values. getBaseUrl reads the value of the first entry and falls
 * back to the URL kept by LocalDeviceStorage when the tree cannot be walked. The nested types are
 * plain data holders with getters and setters and hold no logic.
 */
package com.belrivan.water2.beans.response;

import com.belrivan.library.xqopenlibrary.bases.BaseResponseBean;
import com.belrivan.water2.utils.LocalDeviceStorage;

import java.util.List;

public class GetBaseUrlResponseBean extends BaseResponseBean {

    private String action;

    private NodeBean node;

    public String getAction() {
        return action;
    }

    /**
     * Any exception on the path counts as "no URL in the response" and triggers the fallback: node
     * null, nodes null, or nodes empty (IndexOutOfBoundsException). A first entry whose value is
     * null is returned as null, because no exception occurs.
     */
    public String getBaseUrl(){
        String url;
        try {
            url = getNode().getNodes().get(0).getValue();
        }catch (Exception e){
            url = LocalDeviceStorage.getLastUrl();
        }
        return url;
    }

    public NodeBean getNode() {
        return node;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setNode(NodeBean node) {
        this.node = node;
    }

    /**
     * Outer tree node: key, directory flag, two index counters and the child entries that
     * getBaseUrl reads from.
     */
    public static class NodeBean {
        private String key;
        private boolean dir;
        private int modifiedIndex;
        private int createdIndex;

        private List<NodesBean> nodes;

        public String getKey() {
            return key;
        }

        public boolean isDir() {
            return dir;
        }

        public int getModifiedIndex() {
            return modifiedIndex;
        }

        public int getCreatedIndex() {
            return createdIndex;
        }

        public List<NodesBean> getNodes() {
            return nodes;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setDir(boolean dir) {
            this.dir = dir;
        }

        public void setModifiedIndex(int modifiedIndex) {
            this.modifiedIndex = modifiedIndex;
        }

        public void setCreatedIndex(int createdIndex) {
            this.createdIndex = createdIndex;
        }

        public void setNodes(List<NodesBean> nodes) {
            this.nodes = nodes;
        }

        /**
         * Leaf entry of the tree; only its value is read, and only for the first entry in the
         * list.
         */
        public static class NodesBean {
            private String key;
            private String value;
            private int modifiedIndex;
            private int createdIndex;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            public int getModifiedIndex() {
                return modifiedIndex;
            }

            public int getCreatedIndex() {
                return createdIndex;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setModifiedIndex(int modifiedIndex) {
                this.modifiedIndex = modifiedIndex;
            }

            public void setCreatedIndex(int createdIndex) {
                this.createdIndex = createdIndex;
            }
        }
    }
}

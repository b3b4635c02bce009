package cn.dorbetec.bgymodule.data;

public class Constant {
    /**
     * Bundle keys. CommonInputActivity reads CONSTANT_DATA and ProjectAreaListActivity reads
     * CONSTANT_TYPE.
     */
    public static final String CONSTANT_TYPE = "CONSTANT_TYPE";
    public static final String CONSTANT_DATA = "CONSTANT_DATA";
    public static final String CONSTANT_ID = "CONSTANT_ID";


    /**
     * Extra key names. Sender and receiver must use the same string for a value to arrive.
     */
    public interface IntentKey {

        String PARENT_ID = "parentId";
        String PARENT_NODE_TYPE = "parentNodeType";
        String MONITOR_TITLE = "monitortitle";
        String CAMERA = "Camera";

        String GET_ROOT_NODE = "getRootNode";
        String GET_SUB_NODE = "getChildNode";

    }
}

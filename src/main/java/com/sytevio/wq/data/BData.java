/*
 * Base class whose toString serialises the object's state to a fastjson JSON string.
 */
package com.sytevio.wq.data;

import com.alibaba.fastjson.JSON;

public class BData {

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}

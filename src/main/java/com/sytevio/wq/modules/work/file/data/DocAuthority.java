package com.sytevio.wq.modules.work.file.data;

import com.sytevio.wq.data.BaseData;

public class DocAuthority extends BaseData {

    private static final long serialVersionUID = 1L;
}

package com.sytevio.wq.data;

public class BlendCompanyPlugData extends BaseData {
}

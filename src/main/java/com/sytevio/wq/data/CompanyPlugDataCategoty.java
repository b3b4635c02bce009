package com.sytevio.wq.data;

public class CompanyPlugDataCategoty extends BaseData {
}

/*
 * Maps the seven string codes "1" to "7" to violation names, one code per constant. The
 * constructor takes the code first and the name second, and these codes match the type strings in
 * DistributionEnum.
 */
package com.sytevio.wq.modules.work.irregularities.enums;

public enum  EventsEnum{

    SMOKING("1","现场随意抽烟"),
    SAFETY_HAT("2","不正确佩戴安全帽"),
    RANDOM_PARABOLIC("3","高处随意抛物"),
    OVERABUNDANCE_OF_HEAP("4","料台堆物过多"),
    COMMAND("5","违章指挥"),
    USE_OPEN_FIRE("6","使用明火"),
    OTHER("7","其他");

    private String value;
    private String name;

    EventsEnum(String value, String name) {
        this.name = name;
        this.value = value;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value){
        this.value = value;
    }

}

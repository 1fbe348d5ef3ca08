package com.elnenia.currency;

public final class R$styleable {

    /**
     * Holds twenty attribute ids, consecutive and ascending. The reference is final, but the array
     * elements themselves can still be reassigned.
     */
    public static final int[] styleableAttrIds = new int[]{
            2130969604,
            2130969605,
            2130969606,
            2130969607,
            2130969608,
            2130969609,
            2130969610,
            2130969611,
            2130969612,
            2130969613,
            2130969614,
            2130969615,
            2130969616,
            2130969617,
            2130969618,
            2130969619,
            2130969620,
            2130969621,
            2130969622,
            2130969623
    };
}

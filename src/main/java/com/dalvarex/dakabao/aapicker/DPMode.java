package com.dalvarex.dakabao.aapicker;

/**
 * Sets how many dates the user may pick: one, several, or none.
 */
public enum  DPMode {

    SINGLE, // 单选
    MULTIPLE, // 多选
    NONE // 不可选

}

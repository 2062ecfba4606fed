package com.cynetor.youyu.enums;

/**
 * Event type on which the lists reload; its value is not read.
 */
public enum Constants {
}

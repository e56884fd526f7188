package com.gartanor.walks.bean;

/**
 * A dropped message held by AppStore.
 */
public class DropMessage {

}

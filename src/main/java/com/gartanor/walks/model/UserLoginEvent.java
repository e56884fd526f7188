package com.gartanor.walks.model;

/**
 * Subtype of BusEvent that adds no fields or behaviour.
 */
public class UserLoginEvent extends BusEvent {
}

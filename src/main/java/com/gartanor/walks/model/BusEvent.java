package com.gartanor.walks.model;

/**
 * Empty base type shared by LocusUpdatedEvent, UserLoginEvent and MessagesReadEvent.
 */
public class BusEvent {

}

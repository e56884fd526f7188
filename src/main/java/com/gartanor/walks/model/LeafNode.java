package com.gartanor.walks.model;

/**
 * Subtype of BaseNode that adds no fields or behaviour.
 */
public class LeafNode extends BaseNode {
}

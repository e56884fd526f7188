package com.gartanor.walks.model;

/**
 * Empty base type shared by LeafNode, BranchNode and ElementNode.
 */
public class BaseNode {

}

package com.vellalia.app.bean;

/**
 * Base of the beans that map a whole "data" object of a reply.
 */
@SuppressWarnings("serial")
public abstract class Entity extends Base {
}

package com.vellalia.app.bean;

/**
 * Reply of a request whose data carries nothing the app reads.
 */
public class Result extends Entity {
}

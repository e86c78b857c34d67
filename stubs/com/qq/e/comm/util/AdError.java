/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: a banner that shows a plain
 * placeholder and reports it received when loaded.
 */
package com.qq.e.comm.util;

/** Why no ad came; the stand-in always has one, so it never makes one. */
public class AdError {
}

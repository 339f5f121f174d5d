/*
 * Three scroll direction values; the news scroll listener starts in DOWN.
 */
package com.allanix.databee.ui;

enum ScrollDirection {
	UP, DOWN, UNDEFINE
}

/*
 * Declares an empty package-private class with no members.
 */
package com.allanix.databee.adapter;

class EmptyPlaceholder
{
}

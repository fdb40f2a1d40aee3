/*
 * Declares an empty class with no fields or methods.
 */
package com.teldavia.bpsmobile.beans;

public class Category {
}

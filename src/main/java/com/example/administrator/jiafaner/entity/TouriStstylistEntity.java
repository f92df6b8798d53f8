/*
 * Declares an empty class with no fields or methods.
 */
package com.example.administrator.jiafaner.entity;

public class TouriStstylistEntity {
}

/*
 * Base presenter type whose start method begins the presenter's work.
 */
package com.example.administrator.jiafaner.sales.presenter;

public interface BasePresent {
    void start();
}

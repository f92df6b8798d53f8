package com.example.administrator.jiafaner.entity;

/**
 * Grid position of an avatar in the matching animation.
 */
public class Point {

    private final int x;
    private final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}

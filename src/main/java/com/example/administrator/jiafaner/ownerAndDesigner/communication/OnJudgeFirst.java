/*
 * Callback pair of two no-argument actions, doCommit and doMiss, with no return values.
 */
package com.example.administrator.jiafaner.ownerAndDesigner.communication;

public interface OnJudgeFirst {

    abstract void doCommit();

    abstract void doMiss();
}

package com.quavafen.stepaward.base.activity;

/**
 * The view side of an activity that a presenter answers.
 */
public interface BaseActivityView {
}

package com.tg.live.entity;

/**
 * The stage or outcome an EventLogin reports.
 */
public enum LoginResult {
    START_LOGIN, SUCCESS, FAIL, THIRD_FAIL, REAL_LOGIN
}

/*
 * Declares error codes as int constants. Interface fields are implicitly public, static and final,
 * so each one is a compile-time constant that can label a switch case.
 */
package com.gj.basemodule.api;

/**
 * 全局错误码常量
 */
public interface ErrorCodes {
    // 认证相关
    int sessionExpired = 50213;
    /**
     * Some names share a value: tokenInvalid and notLoggedIn are both 102, noPermission and
     * forbiddenAction both 103, and sessionExpired, accountNotExist and balanceNotEnough each
     * equal their Alt twin. One switch cannot list both names of a pair.
     */
    int tokenInvalid = 102;
    int accountFrozen = 50216;
    int userBanned = 111;

    // 参数与权限
    int paramError = 60001;
    int noPermission = 103;
    int forbiddenAction = 103;
    int notLoggedIn = 102;
    int needLogin = 101;

    // 服务端频率与版本
    int rateLimited = 60005;
    int versionTooOld = 60009;
    int serverMaintenance = 60006;

    int antiSpamLimit = 1300;

    // 特定业务
    int roomFull = 2001;
    int roomClosed = 2002;
    int giftNotEnough = 2200;

    // 客户端错误
    int deviceBlocked = 60011;
    /**
     * These equal ApiUrls' text codes minus300Code and minus100Code, but here they are ints, so
     * comparing across the two needs a conversion.
     */
    int networkError = -300;
    int clientCancelled = -100;

    int phoneBound = 50204;
    int balanceNotEnough = 50203;
    int accountNotExist = 50202;
    int nicknameInvalid = 10013;
    int unknownError = 60000;

    int actionTooFrequent = 1001;
    int actionRejected = 1002;
    int signInvalid = 60003;

    int captchaRequired = 50219;
    int vcodeExpired = 50212;
    int vcodeWrong = 50211;
    int code50054 = 50054;
    int code50055 = 50055;
    int code50057 = 50057;
    int code20139 = 20139;
    int sessionExpiredAlt = 50213;
    int code50210 = 50210;
    int code50209 = 50209;
    int code50208 = 50208;
    int accountNotExistAlt = 50202;
    int balanceNotEnoughAlt = 50203;
    int code50215 = 50215;
    int code50214 = 50214;
}

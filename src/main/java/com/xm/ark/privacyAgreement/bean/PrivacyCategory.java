/*
 * Declares a flat set of String constants naming categories, each obtained from
 * StringLookup.decode rather than written as a literal. Because the initializers are method calls,
 * the fields are not compile-time constants. They are filled when the interface is first
 * initialized, and they cannot serve as switch case labels. The first read of any field runs every
 * decode call here. Interface fields are implicitly public static final, so callers read them as
 * PrivacyCategory.NAME.
 */
package com.xm.ark.privacyAgreement.bean;

import com.obraren.step_obraren.StringLookup;

/**
 * @Description 隐私分类
 */
public interface PrivacyCategory {
    /**
     * Values in this group carry no inline labels. Whether two decoded values are the same
     * instance is not shown, so compare them with equals().
     */
    String STEP = StringLookup.decode("");
    String IDIOM = StringLookup.decode("");
    String ANSWER = StringLookup.decode("");
    String SPELLING = StringLookup.decode("");
    String CHARACTER = StringLookup.decode("");
    String WORD = StringLookup.decode("");
    String EC = StringLookup.decode("");
    String SYNTHETIC = StringLookup.decode("");
    String LINK = StringLookup.decode("");
    String CLEAN_GAME = StringLookup.decode("");
    String SIMULATION = StringLookup.decode("");
    String BUSINESS = StringLookup.decode("");
    String TOWER_DEFENSE = StringLookup.decode("");
    String SONG = StringLookup.decode("");
    String XIUXIAN = StringLookup.decode("");
    String XILIANG_GAME = StringLookup.decode("");
    String LUCKY_MONEY = StringLookup.decode("");
    String ROLE_PLAY = StringLookup.decode("");
    String GAME_BOX = StringLookup.decode("");
    String CLEAN = StringLookup.decode("");
    String CALLSHOW = StringLookup.decode("");
    String LAIDIANSHAN = StringLookup.decode("");
    String WIFI = StringLookup.decode("");
    String CHARGE = StringLookup.decode("");
    String BATTERY = StringLookup.decode("");
    String BROWSER = StringLookup.decode("");
    String INPUT = StringLookup.decode("");
    String WEATHER = StringLookup.decode("");
    String CALENDAR = StringLookup.decode("");
    String TRAFFIC = StringLookup.decode("");
    String BILL = StringLookup.decode("");
    String RING = StringLookup.decode("");
    String WALLPAPER = StringLookup.decode("");
    String INTEGRAL_WALL = StringLookup.decode("");
    String KOI = StringLookup.decode("");
    String CAMERA = StringLookup.decode("");
    String VIDEO_EDITOR = StringLookup.decode("");
    String CAR = StringLookup.decode("");
    String SHORT_VIDEO = StringLookup.decode("");
    String MAP = StringLookup.decode("");
    String SLOT = StringLookup.decode("");
    String OTHER = StringLookup.decode("");
    String GAME_2048 = StringLookup.decode("");
    String PLINKO = StringLookup.decode("");
    String TEST = StringLookup.decode("");

    /**
     * From here most constants carry a Chinese label in an inline comment; FILE_MANAGER,
     * ATTENDANCE and WIDGET do not.
     */
    String PLACE = StringLookup.decode(""); // 地点
    String CULTIVATE = StringLookup.decode(""); // 种植
    String FIND = StringLookup.decode(""); // 找不同
    String BIG_WORD = StringLookup.decode(""); // 大字阅读
    String MAGNIFIER = StringLookup.decode(""); // 放大镜
    String LIGHT_HEALTHY = StringLookup.decode(""); // 轻养生阅读
    String ROGUELIKE = StringLookup.decode(""); // 肉鸽
    String EMULATOR = StringLookup.decode(""); // 模拟器
    String NOVEL = StringLookup.decode(""); // 小说
    String FILE_MANAGER= StringLookup.decode("");
    String VOICE_LIVE = StringLookup.decode(""); // 语音直播
    String ATTENDANCE = StringLookup.decode("");
    String MENSTRUATION = StringLookup.decode(""); // 经期
    String SCAN = StringLookup.decode(""); // 扫一扫
    String WIDGET = StringLookup.decode("");

    /**
     * Kept apart from the block above by a blank line, but built the same way as every other
     * field.
     */
    String SHORT_DRAMA = StringLookup.decode(""); // 短剧
}

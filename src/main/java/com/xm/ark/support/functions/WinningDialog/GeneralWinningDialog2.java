package com.xm.ark.support.functions.WinningDialog;

/**
 * 中奖弹框样式 2：与 {@link GeneralWinningDialog} 同一套配置与行为
 */
public class GeneralWinningDialog2 extends GeneralWinningDialog {
}

package com.obraren.tool.web;

import unnamed.WebLaunchHandler;

/**
 * The launch handler of the tool's web pages: a web-type launch payload opens its URL in the SDK's web
 * screen, as WebLaunchHandler does.
 */
public class ToolWebLaunchHandler extends WebLaunchHandler {
}

package com.brabeza.view;

/**
 * The stored settings as the export and copy code reach them (see TextResources).
 */
public class AppSettings extends TextResources {
}

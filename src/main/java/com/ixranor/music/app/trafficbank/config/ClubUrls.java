/*
 * Empty class that declares no fields, constants or methods.
 */
package com.ixranor.music.app.trafficbank.config;

public class ClubUrls {
}

/*
 * Registers the Updater module so JS can reach it by name.
 */
package com.selsalix.marathonbet.mobile.modules.updater

import com.selsalix.marathonbet.mobile.modules.ModulePackage

class UpdaterPackage : ModulePackage(::Updater)

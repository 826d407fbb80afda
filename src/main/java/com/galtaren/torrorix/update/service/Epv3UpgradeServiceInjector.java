/*
 * Implemented by the generated component to inject the upgrade service's fields.
 */
package com.galtaren.torrorix.update.service;

public interface Epv3UpgradeServiceInjector {
    void injectService(Epv3UpgradeService epv3UpgradeService);
}

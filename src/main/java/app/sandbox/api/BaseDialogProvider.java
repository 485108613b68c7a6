package app.sandbox.api;

import app.platform.core.DialogService;

/**
 * Base of the host's dialog service (DialogProvider).
 */
public abstract class BaseDialogProvider implements DialogService {
}

/*
 * Declares three operations on the stored language list: clear it, save a batch and observe it as
 * a coroutine Flow.
 */
package io.tallatix.app.db.dao;

import io.tallatix.app.db.entity.SupportedLanguage;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Storage operations for the server's supported languages.
 */
public interface SupportedLanguageDao {

    void clear();

    void saveLanguages(List<SupportedLanguage> languages);

    Flow<List<SupportedLanguage>> observeLanguages();
}

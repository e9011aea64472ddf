/*
 * Builds a Context whose configuration carries the app's display locale. The locale first comes
 * from a language code stored in the Flutter shared-preferences file, accepted only if it is a
 * supported code. Otherwise it comes from the first system locale, mapped onto a supported one.
 * The two sets decide which plain language codes pass and which Chinese regions mean Traditional
 * script.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public abstract class LocaleHelper {
    public static final Set<String> SIMPLIFIED_LANGUAGES;
    public static final Set<String> TRADITIONAL_REGIONS;

    static {
        CollectionsKt.listOf(new String[]{"zh-Hans", "zh-Hant", "en", "ja", "ko", "de", "es", "fr", "pt-BR", "ru"});
        // Language codes that map to a bare-language Locale with no region or script.
        SIMPLIFIED_LANGUAGES = ArrayExt.setOf(new String[]{"en", "ja", "ko", "de", "es", "fr", "ru"});
        // Countries where Chinese with no script tag is shown as Traditional Chinese.
        TRADITIONAL_REGIONS = ArrayExt.setOf(new String[]{"TW", "HK", "MO"});
    }

    // Picks the app language from preferences, else from the system locales, defaulting to Simplified Chinese.
    public static Context localizedContext(Context context) {
        // Copying the current configuration lets setLocale change only the returned context, not
        // the caller's.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        String language = null;
        // A failed preference read leaves language null, so the system locale decides.
        try {
            language = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).getString("flutter.alrotro.language", null);
        } catch (Throwable ignored) {
        }
        // The device locale list is read from system resources rather than from context, so a
        // locale already applied to context does not feed back into the choice.
        LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
        IndexRange indices = RangeUtils.until(0, locales.size());
        ArrayList<Locale> systemLocales = new ArrayList<>(CollectionSizes.sizeOrDefault(indices));
        Iterator iterator = indices.iterator();
        while (true) {
            IndexRangeIterator rangeIterator = (IndexRangeIterator) iterator;
            if (!rangeIterator.hasMore) {
                break;
            }
            systemLocales.add(locales.get(rangeIterator.nextInt()));
        }
        Locale locale = null;
        // A stored value outside the supported codes leaves locale null and falls through to the
        // system lookup.
        if (language != null) {
            switch (language) {
                case "zh-Hans":
                    locale = Locale.SIMPLIFIED_CHINESE;
                    break;
                case "zh-Hant":
                    locale = Locale.TRADITIONAL_CHINESE;
                    break;
                case "pt-BR":
                    locale = new Locale("pt", "BR");
                    break;
                default:
                    if (SIMPLIFIED_LANGUAGES.contains(language)) {
                        locale = new Locale(language);
                    }
                    break;
            }
        }
        if (locale == null) {
            // Only the first system locale is considered. An unsupported one, such as Italian,
            // falls back to Simplified Chinese instead of trying the next locale.
            Locale systemLocale = (Locale) CollectionUtils.firstOrNull(systemLocales);
            if (systemLocale == null) {
                locale = Locale.SIMPLIFIED_CHINESE;
            } else {
                Locale matched = null;
                String systemLanguage = systemLocale.getLanguage();
                String lowerLanguage = systemLanguage.toLowerCase(Locale.ROOT);
                // For Chinese, the script tag decides first and the region only when no script is
                // set: zh-HK becomes Traditional, zh-Hans-HK Simplified.
                if (lowerLanguage.equals("zh")) {
                    String script = systemLocale.getScript();
                    String lowerScript = script.toLowerCase(Locale.ROOT);
                    if (lowerScript.equals("hant")) {
                        matched = Locale.TRADITIONAL_CHINESE;
                    } else if (lowerScript.equals("hans")) {
                        matched = Locale.SIMPLIFIED_CHINESE;
                    } else {
                        String country = systemLocale.getCountry();
                        String upperCountry = country.toUpperCase(Locale.ROOT);
                        matched = TRADITIONAL_REGIONS.contains(upperCountry) ? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE;
                    }
                } else if (lowerLanguage.equals("yue")) {
                    String script = systemLocale.getScript();
                    String lowerScript = script.toLowerCase(Locale.ROOT);
                    if (lowerScript.equals("hans")) {
                        matched = Locale.SIMPLIFIED_CHINESE;
                    } else {
                        matched = Locale.TRADITIONAL_CHINESE;
                    }
                } else if (lowerLanguage.equals("pt")) {
                    // Every Portuguese locale, including Portugal, maps to Brazilian Portuguese.
                    matched = new Locale("pt", "BR");
                } else if (SIMPLIFIED_LANGUAGES.contains(lowerLanguage)) {
                    matched = new Locale(lowerLanguage);
                }
                if (matched == null) {
                    locale = Locale.SIMPLIFIED_CHINESE;
                } else {
                    locale = matched;
                }
            }
        }
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}

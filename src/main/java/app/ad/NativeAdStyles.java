package app.ad;

/**
 * The styles a TemplateView draws its native ad with; the defaults are used.
 */
public class NativeAdStyles {
}

// Stand-in for the AMap search SDK's SuggestionCity: a city suggested when a POI search finds
// nothing. The local table of this stand-in has no other cities to suggest, so none are made.
package com.amap.api.services.core;

public class SuggestionCity {
}

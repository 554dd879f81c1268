package unnamed;

/**
 * Stand-in for NewbieGuide's HighlightOptions under the app's name: the options of a highlighted area
 * (com.app.hubert.guide.model.HighLight hands it out). The app sets none, so it has no members.
 */
public class HighLightInfo {
}

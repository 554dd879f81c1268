package unnamed;

/**
 * 未接来电记录有变化(MiChatApplication.missCallRecords)
 */
public class MissCallEvent {
}

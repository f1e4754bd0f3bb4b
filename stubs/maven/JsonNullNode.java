package maven;

/**
 * Stand-in for the null node of the unused JSON tree copy (JsonNode).
 */
public final class JsonNullNode extends JsonNode {
	public static final JsonNullNode INSTANCE = new JsonNullNode();
}

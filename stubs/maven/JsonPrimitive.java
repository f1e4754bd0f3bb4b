package maven;

/**
 * Stand-in for the primitive node of the unused JSON tree copy (JsonNode); the program parses JSON
 * with com.google.gson.
 */
public final class JsonPrimitive extends JsonNode {
}

package unnamed;

public interface ResultLookup {
    RequestBuilder get(String arg);
    RequestBuilder findCached(String arg);
}

package app.listeners;

/**
 * One live stream entry of a city list: a YouTube video id or a stream URL, by its type.
 */
public class LiveLink {
    public final int id;
    public final String title;
    public final String link;
    public final String type;

    /**
     * All fields are final, so an entry never changes after construction.
     */
    public LiveLink(int id, int number, String title, String link, String type) {
        this.id = id;
        this.title = title;
        this.link = link;
        this.type = type;
    }
}

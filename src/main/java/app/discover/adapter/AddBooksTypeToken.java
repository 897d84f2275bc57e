package app.discover.adapter;

public final class AddBooksTypeToken extends JsonTypeRef<BookListResponse> {
    AddBooksTypeToken() {
    }
}

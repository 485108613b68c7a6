Page({ data: { title: "Album" } });
